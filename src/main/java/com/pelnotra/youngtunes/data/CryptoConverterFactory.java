package com.pelnotra.youngtunes.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.util.CryptoUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the app's API: replies are decrypted with the given key before parsing.
 * A reply that is not encrypted (the third-party GETs) is parsed as it is.
 */
public class CryptoConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final String key;

    private CryptoConverterFactory(Gson gson, String key) {
        this.gson = gson;
        this.key = key;
    }

    public static CryptoConverterFactory create(Gson gson, String key) {
        return new CryptoConverterFactory(gson, key);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                String text = body.string();
                String plain = CryptoUtils.decrypt(text, key);
                return adapter.fromJson(plain != null ? plain : text);
            } finally {
                body.close();
            }
        };
    }
}
