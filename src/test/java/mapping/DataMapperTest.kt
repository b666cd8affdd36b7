package mapping

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.request.Options
import com.dalrivo.technologies.Draleto.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Image sources handed to the image loader: local file URIs to files, resource ids to android.resource URIs. */
@RunWith(RobolectricTestRunner::class)
class DataMapperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val options = Options(context)

    private fun file(uri: String) = DataMapper(1).map(Uri.parse(uri), options)

    @Test
    fun plainAndFileSchemePathsBecomeFiles() {
        assertEquals(File("/sdcard/a.jpg"), file("/sdcard/a.jpg"))
        assertEquals(File("/data/photos/b.png"), file("file:///data/photos/b.png"))
    }

    @Test
    fun assetsOtherSchemesAndTheBareRootAreNoFiles() {
        assertNull(file("file:///android_asset/c.png"))
        assertNull(file("content://media/external/images/1"))
        assertNull(file("/"))
    }

    @Test
    fun aKnownResourceIdBecomesAnAndroidResourceUriAndAnUnknownOneNothing() {
        val id = R.drawable.ic_crown_premium
        assertEquals(Uri.parse("android.resource://${context.packageName}/$id"), DataMapper(3).map(id, options))
        assertNull(DataMapper(3).map(0x7f0fffff, options))
    }
}
