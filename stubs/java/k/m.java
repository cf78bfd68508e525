// Stub: shrunk name k.m = retrofit2.Response. Only the type is named (OfflineContentApi.downloadContent,
// which no file calls), so this is the type alone.
package k;

public final class m<T> {
}
