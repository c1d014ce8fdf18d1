package app.api;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.network.QianfanClient;
import app.network.ResultCallback;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * Sends the AI prompts to Qianfan's OpenAI-compatible chat completions route through
 * QianfanClient's Retrofit. One instance: {@code AiApi.ApiRegistry.AiService}.
 */
public final class AiApi {

    /** Placeholder key, like the code's other keys. */
    public static final String API_KEY = "YOUR_QIANFAN_API_KEY";
    public static final String MODEL = "ernie-4.0-8k";

    public static final class ApiRegistry {
        public static final AiApi AiService = new AiApi();
    }

    /** The chat route, relative so that it stays under the client's base URL. */
    public interface ChatService {
        @Streaming
        @POST("v2/chat/completions")
        Call<ResponseBody> chat(@Header("Authorization") String authorization,
                                @Body Map<String, Object> body);
    }

    /**
     * Streamed reply: every {@code data: ...} line goes to onSuccess(String), up to and with
     * {@code data: [DONE]}, on a network thread.
     */
    public void request(ResultCallback callback, String prompt) {
        send(callback, prompt, true);
    }

    /**
     * Whole reply: the JSON body goes once to onSuccess(String), on a network thread.
     */
    public void requestOnce(ResultCallback callback, String prompt) {
        send(callback, prompt, false);
    }

    private void send(final ResultCallback callback, String prompt, final boolean stream) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("role", "user");
        message.put("content", prompt);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("model", MODEL);
        body.put("messages", Collections.singletonList(message));
        body.put("stream", stream);
        // Callbacks run on OkHttp's thread (not the main one), where the body may be read.
        Retrofit retrofit = QianfanClient.holder.getInstance().retrofit.newBuilder()
                .callbackExecutor(Runnable::run)
                .build();
        retrofit.create(ChatService.class).chat("Bearer " + API_KEY, body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.onError();
                            return;
                        }
                        try (ResponseBody reply = response.body()) {
                            if (!stream) {
                                callback.onSuccess(reply.string());
                                return;
                            }
                            BufferedSource source = reply.source();
                            String line;
                            while ((line = source.readUtf8Line()) != null) {
                                if (line.startsWith("data:")) {
                                    callback.onSuccess(line);
                                    if (line.substring(5).trim().equals("[DONE]")) {
                                        break;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError();
                    }
                });
    }
}
