package sdk.http.converter;

import com.dradera.zlhttp.core.ZlRequest;

/**
 * Hook of the small HTTP client: may rewrite a request before it is sent and turns a response
 * into the type the caller asked for.
 */
public interface ResponseConverter<F, T> {

    ZlRequest encodeRequest(ZlRequest request);

    T decodeResponse(F response, Class<T> type) throws Exception;
}
