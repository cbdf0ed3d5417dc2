/*
 * Type with no fields; ClipInfo keeps a list of these.
 */
package app.export.merge.wrap;

public class ClipSegment {
}
