/*
 * Volley string request for MainActivity's version check that sends its fields as a URL-encoded
 * form body.
 */
package run.photo.editor.scenery.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class VersionCheckRequest extends StringRequest {
    final MainActivity mainActivity;

    VersionCheckRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mainActivity = activity;
    }

    /**
     * Volley calls this to build the body: package_name from the activity and version_code as the
     * fixed value 4.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", mainActivity.activity.getPackageName());
        params.put("version_code", String.valueOf(4));
        return params;
    }

    /**
     * Matches the form encoding Volley applies to the getParams output, with UTF-8 named
     * explicitly for the server.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
