/*
 * A mutable result holding a code, a message and a map of extra values. It is built by chaining
 * create with the setters.
 */
package com.gb.socialcore.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Result handed to a ResultListener: 100 success, -101 cancelled, -102 failed (the code of every
 * result that sets none), or the platform's own code. Setters return this for chaining.
 */
public class ResultParams {
    /**
     * Starts at the failed code, so a result that never calls setErrCode reports failure, as
     * handleUnknownAction's result does.
     */
    private int                 errCode = -102;
    private String              msg;
    /**
     * Never null; putData with an existing key replaces its value.
     */
    private Map<String, Object> map     = new HashMap<>();

    public static ResultParams create() {
        return new ResultParams();
    }

    public int getErrCode() {
        return errCode;
    }

    public ResultParams setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ResultParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Map<String, Object> getMap() {
        // Returns the live map, so changes by the caller show in this result.
        return map;
    }

    public ResultParams putData(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
