package com.solvano.xqzxapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One form component of a componentContent JSON array: its type (input, textarea, date, address,
 * inputNumber, phone, file, image, radio, checkbox, cloudDisk) and its properties.
 */
public class FormAttrBean {

    private String type;
    private PropBean prop;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public PropBean getProp() { return prop; }
    public void setProp(PropBean prop) { this.prop = prop; }

    /**
     * Title and filled value: text for most types, a list of texts for image, checkbox and
     * cloudDisk. options holds the choices of radio and checkbox.
     */
    public static class PropBean implements Serializable {

        private String title;
        private Object value;
        private OptionsBean options;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public Object getValue() { return value; }
        public void setValue(Object value) { this.value = value; }
        public OptionsBean getOptions() { return options; }
        public void setOptions(OptionsBean options) { this.options = options; }

        public static class OptionsBean implements Serializable {

            private List<String> value;

            public List<String> getValue() { return value; }
            public void setValue(List<String> value) { this.value = value; }
        }
    }
}
