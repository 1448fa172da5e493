/*
 * Shows one HTML block from a remote info service in a WebView, and falls back to a locally cached
 * copy when the request returns nothing. onCreate starts GetInfo. Its background step fetches the
 * JSON, takes the "html" field of element 1 of the "info" array, and caches that HTML.
 * onPostExecute then closes the progress dialog and loads the HTML into the WebView that
 * onCreateView prepared. The fragment and its task share the fields webData and descWView.
 */
package com.fennetor.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fennetor.R;
import com.fennetor.ui.drawer.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutNewDelhi extends Fragment {
    public static final String TAG = "FloorPlanFragment";
    private String jsonStr_info;
    private ProgressDialog pDialog;
    /**
     * Written only by the background task and read in onPostExecute, so it stays null if neither
     * the service nor the cache supplies HTML.
     */
    String webData;
    WebView descWView;

    public AboutNewDelhi() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task starts before onCreateView runs, and onPostExecute later relies on descWView
        // having been assigned by then.
        new GetInfo().execute();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.ac_partners, container, false);

        descWView = result.findViewById(R.id.about_wview);
        descWView.getSettings().setDefaultTextEncodingName("utf-8");

        return result;

    }

    private class GetInfo extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();
            try {
                // The file stores only the extracted HTML, not the raw response, so the fallback
                // branch can hand it straight to the WebView.
                File jsonFile = new File(getActivity().getApplicationContext().getCacheDir(), "icegov_new_delhi");

                jsonStr_info = sh.makeServiceCall(getContext().getString(R.string.api_value_base_url) + "getInfo");


                if (jsonStr_info != null) {
                    JSONObject jsonObject = new JSONObject(jsonStr_info);
                    // The "info" value is read as text and parsed again, which works whether it
                    // arrives as a JSON array or as a string holding one.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("info"));
                    // Index 1 selects this fragment's block, while the sibling fragments read
                    // other indices of the same array. If the array has fewer than two elements
                    // this throws, and the catch below leaves webData unset.
                    JSONObject detObj = jsonArray.getJSONObject(1);
                    webData = detObj.getString("html");

                    FileOutputStream outStream = new FileOutputStream(jsonFile);
                    Writer w = new OutputStreamWriter(outStream, "UTF-8");
                    w.write(webData);
                    w.close();

                } else {
                    // Fall back to the cached copy
                    if (jsonFile.exists()) {
                        FileInputStream fInStream = new FileInputStream(jsonFile);
                        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
                        int readedDataFromFile;
                        while ((readedDataFromFile = fInStream.read()) != -1) {
                            byteOutStream.write(readedDataFromFile);
                        }
                        fInStream.close();
                        byteOutStream.flush();
                        byteOutStream.close();
                        byte[] retrievedStringData = byteOutStream.toByteArray();
                        // Decodes with the platform default charset, which on Android is UTF-8,
                        // matching the writer above.
                        webData = new String(retrievedStringData);
                    }
                }
            } catch (Exception e) {
                // Parse, key, index and file errors are only logged, and onPostExecute still runs
                // with whatever webData holds.
                Log.e("error", "" + e.toString());
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            descWView.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);

        }
    }
}
