/*
 * Plugs Gson into Retrofit with two separately configured instances: one encodes every request
 * body and the other decodes every response body. The adapter for each type is looked up once,
 * when Retrofit asks for a converter, and the returned lambda reuses it on every call.
 */
package cn.brinotor.zzphe.mobile.doctor.config.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换：请求体用 newGson（保留 null 字段），响应用 oldGson 解析
 */
public final class GsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson newGson;
    private final Gson oldGson;

    private GsonConverterFactory(Gson newGson, Gson oldGson) {
        this.newGson = newGson;
        this.oldGson = oldGson;
    }

    public static GsonConverterFactory create(Gson newGson, Gson oldGson) {
        return new GsonConverterFactory(newGson, oldGson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = oldGson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            try {
                // The body is closed in finally, so it is released even when the adapter throws on
                // malformed JSON.
                return adapter.read(oldGson.newJsonReader(value.charStream()));
            } finally {
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) newGson.getAdapter(TypeToken.get(type));
        return value -> {
            Buffer buffer = new Buffer();
            JsonWriter writer = newGson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
            adapter.write(writer, value);
            // Closing the writer flushes the OutputStreamWriter into the buffer; reading the bytes
            // before this would give an empty or cut-off body.
            writer.close();
            // The bytes are UTF-8, matching the charset declared in MEDIA_TYPE.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
