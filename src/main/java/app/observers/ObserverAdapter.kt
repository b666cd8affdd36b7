package app.observers

import androidx.lifecycle.Observer

/**
 * The LiveData observer DispatchClickListener registers on the team chat's send results: each
 * value goes unchanged to [onChanged] (ProfileDialogResultHandler, LambdaDispatcher...). [kind] only
 * tells the registering sites apart (18, 28), as in app.recipe.LiveDataObserver.
 */
class ObserverAdapter(
    private val onChanged: (Any?) -> Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChanged.invoke(value)
    }
}
