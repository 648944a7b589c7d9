package belrenor.http.entity;

/**
 * The request for an update image, sent as JSON to the update server.
 */
public class RequestUpdateImageEntity {
}
