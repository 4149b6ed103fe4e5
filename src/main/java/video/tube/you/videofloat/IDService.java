/*
 * Subclasses the Firebase instance ID service and adds no members of its own.
 */
package video.tube.you.videofloat;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class IDService extends FirebaseInstanceIdService {
}
