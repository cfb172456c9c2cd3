/*
 * Empty class whose simple name serves as the loaders' TAG value.
 */
package app.resources;

public class ResourceTag {
}
