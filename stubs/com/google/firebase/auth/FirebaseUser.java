// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not served by
// Maven Central): the signed-in account of the local sign-in service in FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class FirebaseUser implements UserInfo {

    private final FirebaseAuth auth;
    final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.account = account;
    }

    @Override
    public String getUid() {
        return account.uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getEmail() {
        return account.email;
    }

    @Override
    public String getDisplayName() {
        return account.displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public boolean isEmailVerified() {
        return account.emailVerified;
    }

    public boolean isAnonymous() {
        return false;
    }

    /** The "firebase" entry first, then one entry per linked provider, as Firebase lists them. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> out = new ArrayList<>();
        out.add(this);
        for (Map.Entry<String, String> p : account.providers.entrySet()) {
            String providerId = p.getKey();
            String subject = p.getValue();
            out.add(new UserInfo() {
                public String getUid() { return subject; }
                public String getProviderId() { return providerId; }
                public String getEmail() { return account.email; }
                public String getDisplayName() { return account.displayName; }
                public Uri getPhotoUrl() { return null; }
                public String getPhoneNumber() { return null; }
                public boolean isEmailVerified() { return account.emailVerified; }
            });
        }
        return out;
    }

    public FirebaseUserMetadata getMetadata() {
        return new FirebaseUserMetadata() {
            public long getCreationTimestamp() { return account.creationTimestamp; }
            public long getLastSignInTimestamp() { return account.lastSignInTimestamp; }
        };
    }

    /** An unsigned JWT (alg none) naming the user, as the Firebase Auth emulator issues. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject payload = new JSONObject()
                    .put("user_id", account.uid).put("sub", account.uid).put("email", account.email)
                    .put("iat", now).put("exp", now + 3600);
            String token = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(payload.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token));
        } catch (org.json.JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public Task<Void> reload() {
        if (!auth.accounts.contains(account)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (auth) {
            auth.deleted(account);
        }
        return Tasks.forResult(null);
    }

    /** Succeeds when the credential signs in to this same account. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        synchronized (auth) {
            FirebaseAuth.Account other = auth.find(credential);
            if (other != account) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user."));
            }
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider) && !credential.secret.equals(account.password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
            }
            return Tasks.forResult(null);
        }
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        synchronized (auth) {
            if (account.providers.containsKey(credential.provider)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider."));
            }
            FirebaseAuth.Account other = auth.find(credential);
            if (other == null && EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) other = auth.byEmail(credential.subject);
            if (other != null && other != account) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account."));
            }
            account.providers.put(credential.provider, credential.subject);
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) account.password = credential.secret;
            if (account.email == null) account.email = credential.email;
            return Tasks.forResult(() -> this);
        }
    }

    public Task<AuthResult> unlink(String provider) {
        synchronized (auth) {
            if (account.providers.remove(provider) == null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider."));
            }
            return Tasks.forResult(() -> this);
        }
    }

    public Task<Void> updatePassword(String password) {
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        synchronized (auth) {
            account.password = password;
            if (account.email != null) account.providers.putIfAbsent(EmailAuthProvider.PROVIDER_ID, account.email.toLowerCase());
        }
        return Tasks.forResult(null);
    }

    /** The local service has no mailbox: the new address counts as verified at once. */
    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        synchronized (auth) {
            FirebaseAuth.Account other = auth.byEmail(newEmail);
            if (other != null && other != account) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
            }
            account.email = newEmail;
            account.emailVerified = true;
            if (account.providers.containsKey(EmailAuthProvider.PROVIDER_ID)) {
                account.providers.put(EmailAuthProvider.PROVIDER_ID, newEmail.toLowerCase());
            }
        }
        return Tasks.forResult(null);
    }

    /** The local service has no mailbox: the address counts as verified at once. */
    public Task<Void> sendEmailVerification() {
        account.emailVerified = true;
        return Tasks.forResult(null);
    }
}
