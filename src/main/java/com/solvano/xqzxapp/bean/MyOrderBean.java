/*
 * Plain data holder for one order row: seven String fields and one int, with getters and setters
 * and a constructor that fills all eight at once. It has no base class, and the times are kept as
 * unparsed strings.
 */
package com.solvano.xqzxapp.bean;

public class MyOrderBean {

    private String serve_name;
    private String order_status;
    private String order_number;
    /**
     * serve_img is the only int field; it stays 0 when the no-argument constructor is used and it
     * is never set.
     */
    private int serve_img;
    private String serve_info;
    private String server_time_range;
    private String order_create_time;
    private String serve_company;

    /**
     * Leaves every String field null and serve_img at 0, for filling through the setters.
     */
    public MyOrderBean() {

    }

    /**
     * Arguments are assigned in field order: for example, the fourth value goes to serve_img and
     * the last to serve_company. Swapping two String arguments still compiles but stores them in
     * the wrong fields.
     */
    public MyOrderBean(String serve_name, String order_status, String order_number, int serve_img, String serve_info, String server_time_range, String order_create_time, String serve_company) {
        this.serve_name = serve_name;
        this.order_status = order_status;
        this.order_number = order_number;
        this.serve_img = serve_img;
        this.serve_info = serve_info;
        this.server_time_range = server_time_range;
        this.order_create_time = order_create_time;
        this.serve_company = serve_company;
    }

    public String getServe_name() {
        return serve_name;
    }

    public void setServe_name(String serve_name) {
        this.serve_name = serve_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getServe_img() {
        return serve_img;
    }

    public void setServe_img(int serve_img) {
        this.serve_img = serve_img;
    }

    public String getServe_info() {
        return serve_info;
    }

    public void setServe_info(String serve_info) {
        this.serve_info = serve_info;
    }

    public String getServer_time_range() {
        return server_time_range;
    }

    public void setServer_time_range(String server_time_range) {
        this.server_time_range = server_time_range;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getServe_company() {
        return serve_company;
    }

    public void setServe_company(String serve_company) {
        this.serve_company = serve_company;
    }
}
