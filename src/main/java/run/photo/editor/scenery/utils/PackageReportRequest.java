package run.photo.editor.scenery.utils;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PackageReportRequest extends StringRequest {
    final Tracker mTracker;
    final String packageName;

    PackageReportRequest(Tracker tracker, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String packageName) {
        super(method, url, listener, errorListener);
        mTracker = tracker;
        this.packageName = packageName;
    }

    // Form parameters sent with the request
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A null packageName is stored as a null value.
        params.put("from_package_name", packageName);
        // The target is always this app's own package; only the source package varies.
        params.put("to_package_name", "run.photo.editor.scenery");
        return params;
    }

    // Body content type
    @Override
    public String getBodyContentType() {
        // Declares the body as UTF-8 form data.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
