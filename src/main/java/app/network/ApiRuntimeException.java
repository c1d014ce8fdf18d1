package app.network;

/**
 * 接口调用异常
 */
public final class ApiRuntimeException extends RuntimeException{
}
