package internal.network;

/**
 * The transport that would call the Origin service directly. Everything reaches the service
 * through the Origin page here (PassiveTransport in, ServiceClient out), so it holds nothing.
 */
public class ActiveTransport {
}
