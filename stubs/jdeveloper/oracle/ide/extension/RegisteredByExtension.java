// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.extension;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the extension whose manifest registers the annotated class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RegisteredByExtension {
  String value();
}
