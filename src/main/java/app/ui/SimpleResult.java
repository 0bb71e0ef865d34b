/*
 * ResponseData subtype that adds no fields of its own.
 */
package app.ui;

public class SimpleResult extends ResponseData
{
}
