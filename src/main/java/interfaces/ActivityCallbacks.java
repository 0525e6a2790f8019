package interfaces;

/**
 * The tab fragments keep their host WhatsappActivity under this type.
 */
public interface ActivityCallbacks {
}
