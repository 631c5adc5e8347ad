/*
 * Generic server reply: a result string and a raw JSON body that getBody returns as an Object.
 */
package model;

import com.google.gson.JsonElement;

// API 응답: result ("success", "none_account", ...) + body
public class ApiResponse {
    public String result;
    public JsonElement body;

    public final Object getBody() {
        return body;
    }
}
