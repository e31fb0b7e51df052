package com.solriren.app.data.remote

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solriren.app.R
import com.solriren.app.SolriRenApplication
import com.solriren.app.ui.MainActivity
import kotlinx.coroutines.launch

class DoodleMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val app = application as SolriRenApplication
        val pairId = message.data["pairId"]
        val noteId = message.data["noteId"]
        val authorName = message.data["authorName"].orEmpty().ifBlank { "Your person" }

        // Below Android 13 no runtime grant is needed. Without the grant only the notification is
        // skipped, and the refresh below still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(app, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.Builder()
                    .scheme("solriren")
                    .authority("open")
                    .appendPath(pairId.orEmpty())
                    .appendQueryParameter("note", noteId.orEmpty())
                    .build()
                pairId?.takeIf { it.isNotBlank() }?.let { putExtra("pairId", it) }
            }
            // Non-null ids are joined, so pairId "p1" and noteId "n7" give "p1:n7", and no ids
            // give "latest". Its hash is both the request code and the notification id, so a
            // repeat push for the same note replaces its notification and intent.
            val requestKey = listOf(pairId, noteId).filterNotNull().joinToString(":").ifBlank { "latest" }
            val pendingIntent = PendingIntent.getActivity(
                app,
                requestKey.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(app, "doodles")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("$authorName sent a doodle")
                .setContentText("Tap to open it.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .build()
            val manager = NotificationManagerCompat.from(app)
            val notificationId = requestKey.hashCode()
            manager.notify(null, notificationId, notification)
        }

        app.appScope.launch {
            app.container.repository.refresh(pairId, noteId)
        }
    }

    override fun onNewToken(token: String) {
        val app = application as SolriRenApplication
        app.appScope.launch {
            app.container.repository.updatePushToken(token)
        }
    }
}
