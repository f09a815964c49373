// Stand-in for the maker's shared library: thrown by a command when the sender may not use it.
package ixririo.plugins.commons.commands.exception;

public class PermException extends RuntimeException {
}
