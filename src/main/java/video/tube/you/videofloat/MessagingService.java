/*
 * Subclasses the Firebase messaging service and adds no members of its own.
 */
package video.tube.you.videofloat;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MessagingService extends FirebaseMessagingService {
}
