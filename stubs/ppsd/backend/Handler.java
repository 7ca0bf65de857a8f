package ppsd.backend;

/**
 * Part of the stand-in for the app's backend server (see Backend). Answers one API path: the
 * returned object becomes the BaseData content (and data); an ApiError becomes an error answer.
 * Handlers run one at a time (under Backend's lock), so they may read and change the Store freely.
 */
public interface Handler {
    Object handle(Call call);
}
