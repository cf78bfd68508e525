// Stub: shrunk name h.d0 = okhttp3.ResponseBody (a subclass holding a real body): a() = byteStream().
package h;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class d0 extends ResponseBody {

    private final ResponseBody body;

    public d0(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }

    public InputStream a() {
        return byteStream();
    }
}
