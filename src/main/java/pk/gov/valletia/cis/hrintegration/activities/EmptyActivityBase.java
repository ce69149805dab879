/*
 * An abstract type with no members, so extending it adds no state or behavior.
 */
package pk.gov.valletia.cis.hrintegration.activities;

public abstract class EmptyActivityBase
{
}
