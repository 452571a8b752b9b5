package f.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory that reads and writes bodies as JSON with a {@link Gson} instance.
 */
public final class a_2 extends Converter.Factory {
    /**
     * Creates an instance using a default {@link Gson} instance.
     */
    public static a_2 a() {
        // Each call makes a new default Gson, so no settings are shared with other instances.
        return a(new Gson());
    }

    /**
     * Creates an instance using the given {@link Gson} instance.
     */
    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }

    private final Gson gson;

    /**
     * Private so instances come only from the factory methods; a null Gson fails here, before any
     * converter exists.
     */
    private a_2(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once here, not on each conversion.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new c_2<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                              Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new b_2<>(gson, adapter);
    }
}
