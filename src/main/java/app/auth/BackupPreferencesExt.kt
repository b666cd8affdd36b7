package app.auth

import app.database.migrations.BackupPreferences

/*
 * The account backup under the names the sign-in handlers use: the same stored values as
 * BackupPreferences.savedEmail / saveEmail ("BACKUP_EMAIL") and savedProvider / saveProvider
 * ("BACKUP_PROVIDER_ID").
 */

/** The last signed-in account's email. */
var BackupPreferences.backupEmail: String?
    get() = savedEmail()
    set(value) = saveEmail(value)

/** The last signed-in account's sign-in provider id ("google.com", "facebook.com", "password"). */
var BackupPreferences.backupProviderId: String?
    get() = savedProvider()
    set(value) = saveProvider(value)

@JvmName("storeBackupEmail")
fun BackupPreferences.setBackupEmail(value: String?) = saveEmail(value)

@JvmName("storeBackupProviderId")
fun BackupPreferences.setBackupProviderId(value: String?) = saveProvider(value)

fun BackupPreferences.setProviderId(value: String?) = saveProvider(value)
