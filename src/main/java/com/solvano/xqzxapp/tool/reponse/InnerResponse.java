package com.solvano.xqzxapp.tool.reponse;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

/**
 * Server envelope {status, message, object, list}. Only status "success" counts as success. An answer
 * without a list reads as an empty one.
 */
public class InnerResponse<T> {

    private static final String SUCCESS = "success";

    private String status;
    private String message;
    private T object;
    private List<T> list;

    @JsonIgnore
    public boolean failed() {
        return !SUCCESS.equals(status);
    }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getObject() { return object; }
    public void setObject(T object) { this.object = object; }
    public List<T> getList() { return list == null ? Collections.emptyList() : list; }
    public void setList(List<T> list) { this.list = list; }
}
