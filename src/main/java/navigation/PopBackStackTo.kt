package navigation

import androidx.navigation.NavController

/** Pops the back stack to the first of the two pages that it holds; with neither there, goes back one page. */
fun NavController.popBackStackTo(destinationId: Int, otherDestinationId: Int) {
    if (!popBackStack(destinationId, false) && !popBackStack(otherDestinationId, false)) popBackStack()
}
