/*
 * Acts as one zero-argument function whose behaviour is chosen by `id`, with the three untyped
 * slots cast differently in each branch. For id 0 it wraps the injection context's host storage
 * and a view-model provider lambda in a CachedProvider. For id 1 it decodes the byte stream with
 * the context's configuration settings, and for id 2 it obtains a CapturedImageViewModel for the
 * fragment. For id 3 it resolves the generic Java supertype matching a Kotlin supertype, and for
 * any other id it builds a ServiceDefinition. Callers must fill the slots with the types the
 * chosen branch casts to, or invoke fails with a ClassCastException.
 */
package app.injection

import app.callbacks.ViewModelProviderLambda
import app.capturedimage.CapturedImageViewModel
import app.capturedimage.DependencyProvider
import app.capturedimage.ViewModelParams
import app.di.definitions.UnsupportedPropertyException
import app.refiner.KotlinType
import arrays.ArrayUtils
import com.nordevio.plant_identifier_diagnosis.ui.captured_image.CapturedImageFragment
import config.ConfigHolder
import contexts.ContextWrapper
import decoding.ImageDecoder2
import descriptors.ClassDescriptor
import descriptors.ModuleScope
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import modules.ModuleHost
import params.ParamSource
import reflection.ReflectClass
import reflection.ReflectionSubject
import reflection.ReflectionUtils
import services.ServiceDefinition
import services.ServiceFactory
import storage.CachedProvider
import storage.ServiceDescriptor

// Shared lambda body; `id` selects which captured computation runs.
class DispatchingFunction(val first: Any?, val second: Any?, val third: Any?, val id: Int): Function0<Any?> {

    /**
     * Stores descriptor in first, scope in second and factory in third, which is the order the
     * else branch casts them back in; id 4 matches no numbered case, so it reaches that branch.
     */
    constructor(factory: ServiceFactory, descriptor: ServiceDescriptor, scope: ModuleScope) : this(descriptor, scope, factory, 4)

    override fun invoke(): Any?{
        when(id){
            0 -> {
                return CachedProvider(((first as InjectionContext).components.host as ModuleHost).storage,ViewModelProviderLambda(first, second as ParamSource,third as kotlin.jvm.internal.y_2));

            }
            1 -> {
                return (first as ImageDecoder2).decode((second as ByteArrayInputStream),((third as ContextWrapper).components.configuration as ConfigHolder).settings);
            }
            2 -> {
                return com.bumptech.glide.c_2.s(
                    CapturedImageViewModel::class,
                    (second as DependencyProvider).fragment.viewModelStore,
                    (first as CapturedImageFragment).defaultViewModelCreationExtras,
                    com.bumptech.glide.c_2.m(first),
                    third as ViewModelParams,
                );
            }
            3 -> {
                return run {
                    val classifier = (first as KotlinType).typeConstructor().classifier();

                    // Only a ClassDescriptor can be mapped to a Java class, so any other
                    // classifier is rejected before reflection is attempted.
                    if (classifier !is ClassDescriptor) {
                        throw UnsupportedPropertyException("Supertype not a class: $classifier");
                    }

                    val superClass:Class<*>? = ReflectionUtils.toJavaClass(classifier);
                    val subject = second as ReflectionSubject;

                    if(superClass == null){
                        throw UnsupportedPropertyException("Unsupported superclass of $subject: $classifier");

                    }else{
                        val javaCls:Class<*> = (third as ReflectClass).jClass;
                        val type:Type;

                        // A direct superclass match uses genericSuperclass so that the supertype's
                        // type arguments are kept; otherwise the supertype must be one of the
                        // implemented interfaces.
                        if(javaCls.superclass == superClass){
                             type = javaCls.genericSuperclass!!;
                        }else{
                            val interfaces: Array<Class<*>> = javaCls.interfaces;

                            // The interfaces and genericInterfaces arrays are in the same
                            // declaration order, so a match at index 1 selects
                            // genericInterfaces[1]; a negative index means no interface matched.
                            val index = ArrayUtils.indexOf(superClass, interfaces);

                            if(index < 0){
                                throw UnsupportedPropertyException("No superclass of $subject in Java reflection for $classifier");
                            }

                            type = javaCls.genericInterfaces[index]!!;

                        }

                        // The resolved Type is the value of the run block and is what invoke
                        // returns for id 3.
                        type}
                }
            }
            else -> {
                return ServiceDefinition(third as ServiceFactory,first as ServiceDescriptor,second as ModuleScope);
            }
        }
    }
}
