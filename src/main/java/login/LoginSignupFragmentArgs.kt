/*
 * Carries one optional email argument for the login and signup screen, and converts it to and from
 * a Bundle or SavedStateHandle under the key "emailFromSignIn". On reading, an absent key falls
 * back to an empty string, but a key that is present and holds null yields null.
 */
package login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LoginSignupFragmentArgs(
        val emailFromSignIn: String? = ""
) : NavArgs {
    
    fun toBundle(): Bundle {
        val toBundleResult = Bundle()

        // This key must match the one read in fromBundle and fromSavedStateHandle, or a round trip
        // loses the email.
        toBundleResult.putString("emailFromSignIn", emailFromSignIn)
        
        return toBundleResult
    }
    
    fun toSavedStateHandle(): SavedStateHandle {
        val toBundleResult = SavedStateHandle()

        toBundleResult["emailFromSignIn"] = emailFromSignIn

        return toBundleResult
    }
    
    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginSignupFragmentArgs =
                LoginSignupFragmentArgs(
                        if (savedStateHandle.contains("emailFromSignIn")) {
                            savedStateHandle["emailFromSignIn"]
                        } else {
                            ""
                        },
                )
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginSignupFragmentArgs {
            bundle.classLoader = LoginSignupFragmentArgs::class.java.classLoader
            
            return LoginSignupFragmentArgs(
                    if (bundle.containsKey("emailFromSignIn")) {
                        bundle.getString("emailFromSignIn")
                    } else {
                        ""
                    },
            )
        }
    }
}
