/*
 * Serializable abstract base for navigation keys; it declares no members of its own.
 */
package progress.photo;

import kotlinx.serialization.Serializable;
import androidx.navigation3.runtime.NavKey;

@Serializable
public abstract class PhotoViewRoute implements NavKey {
}
