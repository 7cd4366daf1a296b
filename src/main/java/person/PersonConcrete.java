/*
 * Smallest concrete Person, so that Person can be instantiated; its deletePerson does nothing.
 */
package person;

public class PersonConcrete extends Person
{	
	public PersonConcrete() throws Exception
	{
		super();
	}

	
	public void deletePerson() throws Exception{
	}
}
