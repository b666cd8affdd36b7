package progress.photo;

import kotlinx.serialization.Serializable;

/**
 * Abstract annotated route type that declares no members of its own.
 */
@Serializable
public abstract class PhotoViewRoute implements n5.l {
}
