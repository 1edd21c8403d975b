/*
 * Calls the timestamp service for two jobs: fetching one timestamp and uploading a batch. Fetching
 * blocks and returns null on any failure. Uploading sends the list as one JSON string to one of
 * two endpoints. In async mode it returns the input list at once and writes the server's reply to
 * TimestampDatabase later. In sync mode it waits, stores the reply, and returns it, or null after
 * a failure.
 */
package clockwork.rest;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.fasterxml.jackson.databind.ObjectMapper;

import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.List;

import lombok.SneakyThrows;

import api.ClockTimestampApi;
import db.TimestampDatabase;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimestampRestClient extends BaseRestClient<ClockTimestampApi> {

    public TimestampRestClient(Context context, String baseUrl,
                               String secret, String apiKey,
                               boolean secure
    ) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        super(ClockTimestampApi.class, context, baseUrl, secret, apiKey
                , secure);
    }

    /**
     * Toasts must run on the UI thread, which is why uploadTimestamps reaches this only through
     * runOnUiThread.
     */
    private void showError(Exception error) {
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * A null or empty clientId or serial returns null with no request; authToken is passed through
     * unchecked. execute() blocks, so call this off the main thread.
     */
    public RawClockTimestampDTO fetchTimestamp(String clientId, String serial, String authToken) {
        RawClockTimestampDTO ts = null;
        if (clientId != null && !clientId.isEmpty() && serial != null && !serial.isEmpty()) {
            try {
                new TimestampDatabase(context);
                Response<RawClockTimestampDTO> rs = api.fetchTimestamp(clientId, serial, authToken).execute();
                if (rs.isSuccessful()) {
                    ts = rs.body();
                } else {
                    // Throwing sends every non-2xx reply, such as a 404, into the catch below, so
                    // the caller sees only null.
                    throw new Exception("Server error");
                }
            } catch (Exception err) {
                // any failure yields null, and is logged
                Log.e("ERROR", err.getMessage(), err);
            }
        }
        return ts;
    }

    /**
     * Lets the checked exception from writeValueAsString escape without a throws clause.
     */
    @SneakyThrows
    public List<RawClockTimestampDTO> uploadTimestamps(List<RawClockTimestampDTO> timestamps, String clockApp, boolean sync) {
        // A null or empty input is returned unchanged and no request is made.
        if (timestamps != null && timestamps.size() > 0) {
            TimestampDatabase db = new TimestampDatabase(context);
            ObjectMapper objectMapper = new ObjectMapper();
            Call<List<RawClockTimestampDTO>> rc;
            // clockApp must be non-null, or equals throws.
            if (clockApp.equals(RawClockTimestampDTO.TORRATIA_SYSTEM_CLOCK)) {
                rc = api.uploadClockWorkTimestamps(objectMapper.writeValueAsString(timestamps));
            } else {
                rc = api.uploadTimestamps(objectMapper.writeValueAsString(timestamps));
            }
            // The async branch returns the original list straight away; the database is updated
            // only if the callback later gets a successful, non-null body.
            if (!sync) {
                rc.enqueue(new Callback<List<RawClockTimestampDTO>>() {
                    @Override
                    public void onFailure(Call<List<RawClockTimestampDTO>> call, Throwable err) {
                        Log.e("ERROR", err.getMessage(), err);
                    }

                    @Override
                    public void onResponse(Call<List<RawClockTimestampDTO>> response, Response<List<RawClockTimestampDTO>> rs) {
                        // Failed replies and null bodies are dropped without a log.
                        if (rs.isSuccessful()) {
                            List<RawClockTimestampDTO> res = rs.body();
                            if (res != null) {
                                try {
                                    db.update(res);
                                } catch (Exception err) {
                                    Log.e("REST UPD DB", err.getMessage(), err);
                                }
                            }
                        }
                    }
                });
            } else {
                try {
                    Response<List<RawClockTimestampDTO>> rs = rc.execute();
                    if (rs.isSuccessful()) {
                        // The returned list becomes the server's body, not the list that was sent.
                        timestamps = rs.body();
                        db.update(timestamps);
                    } else {
                        // A 500 reply gives a message like "Server error: 500 " followed by the
                        // error body text.
                        throw new Exception("Server error: " + rs.code() + " " + (rs.errorBody() != null ? rs.errorBody().string() : "unexpected error"));
                    }
                } catch (Exception err) {
                    // The error is toasted only when the context is an activity; otherwise the
                    // failure shows only as the null return.
                    if (context instanceof ComponentActivity) {
                        ((ComponentActivity) context).runOnUiThread(() -> showError(err));
                    }
                    timestamps = null;
                }
            }
        }
        return timestamps;
    }

}
