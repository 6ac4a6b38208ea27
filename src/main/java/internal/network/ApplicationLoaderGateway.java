package internal.network;

/**
 * The gateway to the application loader. The loader is reached through the Origin page, which the
 * bootstrap page sends on to it, so this gateway holds nothing of its own.
 */
public class ApplicationLoaderGateway {
}
