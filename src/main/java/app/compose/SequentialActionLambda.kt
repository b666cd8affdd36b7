/*
 * Runs two callbacks in a fixed order as one no-argument function, and the id decides how a null
 * first callback is handled.
 */
package app.compose

public class SequentialActionLambda(
  val `$action1`: (() -> Unit)?,
  val `$action2`: () -> Unit,
  val `$r8$classId`: Int) : Function0<Unit> {

  override fun invoke() {
    // Ids 8 to 10 skip a null first action and still run the second. Ids 0 to 6, 11 and any other
    // id except 7 throw NullPointerException when the first is null, so the second never runs.
    when (`$r8$classId`) {
      0 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      1 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      2 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      3 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      4 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      5 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      6 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      7 -> {
        // Runs the first action if present, otherwise falls back to the second.
        val first = `$action1`
        // In this branch exactly one action runs, never both.
        if (first != null) {
          first.invoke()
        } else {
          `$action2`.invoke()
        }
      }
      8 -> {
        `$action1`?.invoke()
        `$action2`.invoke()
      }
      9 -> {
        `$action1`?.invoke()
        `$action2`.invoke()
      }
      10 -> {
        `$action1`?.invoke()
        `$action2`.invoke()
      }
      11 -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
      else -> {
        `$action1`!!.invoke()
        `$action2`.invoke()
      }
    }
  }
}
