/*
 * Three NIST prime curve names, in order of increasing size.
 */
package unnamed;

public enum NistCurve {
  NIST_P256,
  NIST_P384,
  NIST_P521
}
