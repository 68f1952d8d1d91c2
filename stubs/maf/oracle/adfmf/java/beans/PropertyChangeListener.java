// Stand-in for the mobile framework's beans (the framework can't be had here): only what the
// generated mobile classes call. Used to compile generated mobile classes.
package oracle.adfmf.java.beans;

/**
 * Told of a bean's property changes.
 */
public interface PropertyChangeListener extends java.beans.PropertyChangeListener {
}
