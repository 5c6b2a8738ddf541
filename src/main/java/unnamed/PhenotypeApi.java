/*
 * Exposes one shared DataHolder named "Phenotype.API", built at class load from a codec and a
 * factory.
 */
package unnamed;

public abstract class PhenotypeApi {
  public static final DataHolder API;

  static {
    DummyMediaComponent factory = new DummyMediaComponent((byte) 1);
    PayloadCodec converter = new PayloadCodec((byte) 9);
    API = new DataHolder("Phenotype.API", converter, factory);
  }

}
