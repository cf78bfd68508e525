// Stub: shrunk name j.f.a.h_2 for zt-zip's ZipUtil; d(stream, dir) hands the work to
// org.zeroturnaround.zip.ZipUtil.unpack (unzips the stream into the folder).
package j.f.a

import org.zeroturnaround.zip.ZipUtil
import java.io.File
import java.io.InputStream

object h_2 {

    fun d(stream: InputStream, outputDir: File) = ZipUtil.unpack(stream, outputDir)
}
