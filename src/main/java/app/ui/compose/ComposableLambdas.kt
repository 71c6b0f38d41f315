package app.ui.compose

import androidx.compose.runtime.Composable

/**
 * Holds the three onboarding pages as lambdas, in page order.
 */
object ComposableLambdas {
    val introLambda = @Composable {
        AutoCalmOnboardingPage1()
    }
    val middleLambda = @Composable {
        AutoCalmOnboardingPage2()
    }
    val endLambda = @Composable {
        AutoCalmOnboardingPage3()
    }
}
