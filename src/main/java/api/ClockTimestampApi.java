package api;

import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The clock server's timestamp endpoints, relative to the client's base URL.
 */
public interface ClockTimestampApi {

    /** The newest timestamp the server holds for the company and reader. */
    @GET("timestamps/last")
    Call<RawClockTimestampDTO> fetchTimestamp(@Query("clientId") String clientId,
                                              @Query("serial") String serial,
                                              @Header("Authorization") String authToken);

    /** Uploads the JSON list of timestamps taken by this clock app. */
    @FormUrlEncoded
    @POST("timestamps/clockwork")
    Call<List<RawClockTimestampDTO>> uploadClockWorkTimestamps(@Field("timestamps") String json);

    /** Uploads the JSON list of timestamps taken by any other clock app. */
    @FormUrlEncoded
    @POST("timestamps")
    Call<List<RawClockTimestampDTO>> uploadTimestamps(@Field("timestamps") String json);
}
