/*
 * Wraps the list of coproductions from a response, with a getter and a setter that store and
 * return the same list reference.
 */
package nova.iguide.network.parser.production;

import java.util.List;

public class ProductionParser
{
    List<Production> coproductions;

    public List<Production> getProductions()
    {
        return coproductions;
    }
    public void setProductions(List<Production> list)
    {
        coproductions = list;
    }
}
