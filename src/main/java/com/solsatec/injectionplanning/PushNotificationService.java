/*
 * Firebase Cloud Messaging hooks for incoming messages and new tokens; both simply defer to the
 * base service.
 */
package com.solsatec.injectionplanning;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage msg)
    {
        super.onMessageReceived(msg);
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
    }
}
