package progress.photo;

/**
 * Abstract annotated route type that declares no members of its own.
 */
@um.f_2
public abstract class PhotoViewRoute implements n5.l {
}
