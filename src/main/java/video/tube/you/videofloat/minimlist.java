package video.tube.you.videofloat;

/**
 * Floating player for the list page (vid1.php); it works as minim does.
 */
public class minimlist extends minim {
}
