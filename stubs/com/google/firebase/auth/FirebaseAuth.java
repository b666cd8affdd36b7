// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served by
// Maven Central). A local sign-in service: accounts live in memory for the life of the process
// (email and password, or a Google / Facebook credential), and every call answers at once.
// To start signed in, set the system properties draleto.auth.uid and draleto.auth.email (and
// optionally draleto.auth.password) before the first getInstance(), or call seedAccount().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FirebaseAuth {

    /** One account of the local sign-in service. */
    static final class Account {
        String uid;
        String email;
        String password;
        String displayName;
        boolean emailVerified;
        final long creationTimestamp = System.currentTimeMillis();
        long lastSignInTimestamp = creationTimestamp;
        /** provider id ("password", "google.com", "facebook.com") -> the credential's subject */
        final java.util.LinkedHashMap<String, String> providers = new java.util.LinkedHashMap<>();
    }

    /** Told of every sign-in and sign-out, and once when added (as Firebase does). */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> authStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    final List<Account> accounts = new ArrayList<>();
    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
            String uid = System.getProperty("draleto.auth.uid");
            if (uid != null && !uid.isEmpty()) {
                seedAccount(uid, System.getProperty("draleto.auth.email"), System.getProperty("draleto.auth.password"), true);
            }
        }
        return instance;
    }

    /** Adds an account (email/password provider when an email is given) and, if signIn, signs it in. */
    public static synchronized FirebaseUser seedAccount(String uid, String email, String password, boolean signIn) {
        FirebaseAuth auth = getInstance();
        Account a = new Account();
        a.uid = uid;
        a.email = email;
        a.password = password;
        if (email != null) a.providers.put(EmailAuthProvider.PROVIDER_ID, email.toLowerCase());
        auth.accounts.add(a);
        FirebaseUser user = new FirebaseUser(auth, a);
        if (signIn) auth.currentUser = user;
        return user;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (byEmail(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        Account a = newAccount();
        a.email = email;
        a.password = password;
        a.providers.put(EmailAuthProvider.PROVIDER_ID, email.toLowerCase());
        return signedIn(a);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        Account a = find(credential);
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            if (a == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!credential.secret.equals(a.password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
            }
        } else if (a == null) {
            if (credential.email != null && byEmail(credential.email) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL", "An account already exists with the same email address but different sign-in credentials."));
            }
            a = newAccount();
            a.email = credential.email;
            a.displayName = credential.name;
            a.emailVerified = credential.email != null;
            a.providers.put(credential.provider, credential.subject);
        }
        return signedIn(a);
    }

    /**
     * Signs in with a custom token minted by the app's server: a JWT whose payload carries the
     * account's "uid" claim. An unknown uid gets a new account under that uid.
     */
    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        String uid = null;
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length == 3) {
            try {
                String payload = new String(java.util.Base64.getUrlDecoder().decode(parts[1]), java.nio.charset.StandardCharsets.UTF_8);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"uid\"\\s*:\\s*\"([^\"]+)\"").matcher(payload);
                if (m.find()) uid = m.group(1);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (uid == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect. Please check the documentation."));
        }
        for (Account a : accounts) if (uid.equals(a.uid)) return signedIn(a);
        Account a = new Account();
        a.uid = uid;
        accounts.add(a);
        return signedIn(a);
    }

    /** The providers ("password", "google.com" ...) of the account with this email; empty when there is none. */
    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = new ArrayList<>();
        Account a = byEmail(email);
        if (a != null) methods.addAll(a.providers.keySet());
        return Tasks.forResult(() -> methods);
    }

    public synchronized void signOut() {
        currentUser = null;
        notifyAuthState();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    private void notifyAuthState() {
        for (AuthStateListener l : authStateListeners) l.onAuthStateChanged(this);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (byEmail(email) == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    // ------------------------------------------------ accounts

    private Task<AuthResult> signedIn(Account a) {
        a.lastSignInTimestamp = System.currentTimeMillis();
        currentUser = new FirebaseUser(this, a);
        FirebaseUser user = currentUser;
        notifyAuthState();
        return Tasks.forResult(() -> user);
    }

    private Account newAccount() {
        Account a = new Account();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random r = new Random();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 28; i++) b.append(chars.charAt(r.nextInt(chars.length())));
        a.uid = b.toString();
        accounts.add(a);
        return a;
    }

    Account byEmail(String email) {
        for (Account a : accounts) if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    /** The account a credential signs in to, or null. */
    Account find(AuthCredential c) {
        for (Account a : accounts) if (c.subject.equals(a.providers.get(c.provider))) return a;
        return null;
    }

    void deleted(Account a) {
        accounts.remove(a);
        if (currentUser != null && currentUser.account == a) {
            currentUser = null;
            notifyAuthState();
        }
    }
}
