/*
 * Wraps a successful reply for JSON output. The three sucess factories build it with nothing, with
 * data only, or with a total and data, and Jackson writes it through the getters.
 */
package com.ai.bss.infrastructure.protocol;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A successful answer with its data and, for a page, the total count of matching rows.
 */
public class ResponseResult {
    private final Object data;
    /**
     * Only a null total is left out, so replies without a total carry no total key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private final Long total;

    private ResponseResult(Long total, Object data) {
        this.total = total;
        this.data = data;
    }

    public static ResponseResult sucess() {
        return new ResponseResult(null, null);
    }

    public static ResponseResult sucess(Object data) {
        return new ResponseResult(null, data);
    }

    public static ResponseResult sucess(Long total, Object data) {
        return new ResponseResult(total, data);
    }

    /**
     * Every instance comes from a sucess factory, so this is fixed at true and is written as the
     * success key.
     */
    public boolean isSuccess() {
        return true;
    }

    public Object getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
