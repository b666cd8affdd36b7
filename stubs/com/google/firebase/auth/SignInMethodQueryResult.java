// Stand-in for com.google.firebase.auth.SignInMethodQueryResult: the sign-in methods an email has.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
